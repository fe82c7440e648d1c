/*
 * Holds shared HTTP helpers: a JSON prefix stripper and one lazily built asynchronous HTTP client.
 * The client trusts only the embedded certificate, checks hostnames strictly and runs its requests
 * on the bounded thread pool built at the bottom of the class. Static fields are set up in textual
 * order when the class loads, so the certificate bytes and the pool exist before any call to
 * getAsyncHttpClient.
 */
package com.tencent.qqlive.mediaplayer.utils;

import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpUtils {
	public static final int QQ = 0;
	public static final int QZONE = 1;
	
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the pool keeps 5 core threads and allows at most 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Threads above the core count are dropped after 1 idle second.
     */
    private static final int KEEP_ALIVE = 1;

	public static String escapeQZOutputJson(String rsp) {
		return escapeQZOutputJson_(rsp);
	}
	
	/**
	 * For example, "QZOutputJson={...}" becomes "{...}". Null or unprefixed input is returned as
	 * it is, and nothing after the JSON is removed.
	 */
	public static String escapeQZOutputJson_(String rsp) {
		String header = "QZOutputJson=";
		if (rsp != null && rsp.startsWith(header)) {
			// remove the header
			rsp = rsp.substring(header.length());
		}
		return rsp;
	}

	private static AsyncHttpClient httpClient = null;

	/**
	 * Synchronized, so concurrent first calls build only one client. Every later call returns that
	 * same instance.
	 */
	public static synchronized AsyncHttpClient getAsyncHttpClient() {

		if (httpClient != null) {
			return httpClient;
		}

		try {
			Certificate certQZoneCrt = null;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			
			certQZoneCrt = cf.generateCertificate(new ByteArrayInputStream(CERT_QZONE));
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null sets up an empty keystore, which must happen before an entry can
			// be added. The result holds this one certificate as its only trust anchor.
			ks.load(null, null);
			ks.setCertificateEntry("qq", certQZoneCrt);
			SSLSocketFactory sf = new SSLSocketFactory(ks);
			sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

			// The field is assigned only after the certificate and keystore steps succeed, so if
			// they fail it stays null and a later call tries again.
			httpClient = new AsyncHttpClient();
			httpClient.setThreadPool(THREAD_POOL_EXECUTOR);
			httpClient.setSSLSocketFactory(sf);

			// Timeout is in milliseconds, so 10 seconds.
			httpClient.setTimeout(10000);

		} catch (Throwable e) {
			// The call never returns. Writing throw here ends the path for the compiler while the
			// original throwable still propagates.
			throw sneakyThrow(e);
		}
		
		return httpClient;
	}

	// Rethrows the original throwable unchanged, checked or not
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so no checked exception has to be
		// declared.
		throw (T) thrown;
	}

	/**
	 * PEM text turned into bytes with the platform charset and parsed as X.509 above.
	 */
	private static final byte[] CERT_QZONE = ("-----BEGIN CERTIFICATE-----\n"
		+ "MIIFTTCCBDWgAwIBAgIQYchHr+oEwp3/pb7nAV+JszANBgkqhkiG9w0BAQUFADCB\n" 
		+ "vDELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n" 
		+ "ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTswOQYDVQQLEzJUZXJtcyBvZiB1c2Ug\n"
		+ "YXQgaHR0cHM6Ly93d3cudmVyaXNpZ24uY29tL3JwYSAoYykxMDE2MDQGA1UEAxMt\n"
		+ "VmVyaVNpZ24gQ2xhc3MgMyBJbnRlcm5hdGlvbmFsIFNlcnZlciBDQSAtIEczMB4X\n"
		+ "DTE0MDcxMDAwMDAwMFoXDTE3MDkwNzIzNTk1OVowgZMxCzAJBgNVBAYTAkNOMRIw\n"
		+ "EAYDVQQIEwlndWFuZ2RvbmcxETAPBgNVBAcUCHNoZW56aGVuMTgwNgYDVQQKFC9U\n"
		+ "ZW5jZW50IFRlY2hub2xvZ3kgICAoU2hlbnpoZW4pIENvbXBhbnkgTGltaXRlZDEM\n"
		+ "MAoGA1UECxQDUiZEMRUwEwYDVQQDFAxncmFwaC5xcS5jb20wggEiMA0GCSqGSIb3\n"
		+ "DQEBAQUAA4IBDwAwggEKAoIBAQDcqw6TelrHCBaDeiS4xlPI1MHbhAyssf43wPoL\n"
		+ "NMR5dXgYr7s91tKqpUDg+V6Hx12S3wrnS/IdUNgo6B0iTncfuqvDcKB9S/AYNWFq\n"
		+ "gJQVd11KIdZUX4pLP7zw80m/i4r/NEQZmw1iZZ2xI+02p075Us9ldQ0ClIFmWNeV\n"
		+ "zef4Aaejlun5TE+XzVeEuodF0dSUvpCK+1CgG5D1EWlgqQWp9v3iw2hfIganCm9j\n"
		+ "NEMrMReBGnJ7rW9/nXk1EEMmFDsDCeuyMrsBggUltFu69V91cuzFyH5ET5fA9ONS\n"
		+ "1erieqLQJRr0Ni5SFq7MUGPkuSbd3OKhgSQzgq2867g/m3IVAgMBAAGjggFwMIIB\n"
		+ "bDAXBgNVHREEEDAOggxncmFwaC5xcS5jb20wCQYDVR0TBAIwADAOBgNVHQ8BAf8E\n"
		+ "BAMCBaAwZQYDVR0gBF4wXDBaBgpghkgBhvhFAQc2MEwwIwYIKwYBBQUHAgEWF2h0\n"
		+ "dHBzOi8vZC5zeW1jYi5jb20vY3BzMCUGCCsGAQUFBwICMBkWF2h0dHBzOi8vZC5z\n"
		+ "eW1jYi5jb20vcnBhMCsGA1UdHwQkMCIwIKAeoByGGmh0dHA6Ly9zZS5zeW1jYi5j\n"
		+ "b20vc2UuY3JsMCgGA1UdJQQhMB8GCCsGAQUFBwMBBggrBgEFBQcDAgYJYIZIAYb4\n"
		+ "QgQBMB8GA1UdIwQYMBaAFNebfNgioBX33a1fzimbWMO8RgC1MFcGCCsGAQUFBwEB\n"
		+ "BEswSTAfBggrBgEFBQcwAYYTaHR0cDovL3NlLnN5bWNkLmNvbTAmBggrBgEFBQcw\n"
		+ "AoYaaHR0cDovL3NlLnN5bWNiLmNvbS9zZS5jcnQwDQYJKoZIhvcNAQEFBQADggEB\n"
		+ "AH9P0mPYDQSXeVe0DPGcaVT1fXcaXC2Fdz9NvHR32u97wfS3PLTLG8I8O80IqYzx\n"
		+ "EmzMiPNH5Lm3bulDwvOJeEMC5goo1tj2erL44cEc0g/Lyav2gpGDD0638gldybLJ\n"
		+ "iGRo+OQxWXMswedduv4bfLSjm3925Z8hRzJO7LXnnL0fHZzXpJD9lJEEG7ZTMx1p\n"
		+ "wPphQIELUvjqMjgmYkdVq940hhigX3M9Hml5McgwtnvCCPjt/KAKzAc/12kyuExG\n"
		+ "RcBWbDsN02geLdkUKl0hdYxjI6cdnSv86z5BlkX/rRlGHNxw52p3InMXjapVqfkA\n"
		+ "Xikoc8/3wcMSWjrnz4v/+Eg=\n"
		+ "-----END CERTIFICATE-----\n").getBytes();
	
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Threads are named "HttpUtils #1", "HttpUtils #2" and so on, numbered across the
            // whole process.
            return new Thread(r, "HttpUtils #" + mCount.getAndIncrement());
        }
    };
    
    /**
     * Holds up to 128 waiting tasks. Threads above the core count are started only once this queue
     * is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);
    
    /**
     * When all 9 threads are busy and the queue is full, the default policy rejects the task with
     * RejectedExecutionException.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                    TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
}
