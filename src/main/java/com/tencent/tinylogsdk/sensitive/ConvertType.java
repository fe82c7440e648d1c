/*
 * Lists the built-in masking kinds and offers a factory for pattern-based custom kinds. Each
 * constant lazily creates its own converter on its first getConvert call and keeps it in a
 * per-constant field for later calls.
 */
package com.tencent.tinylogsdk.sensitive;

public enum ConvertType implements ConvertInterface<SensitiveConvertor> {

    Email {
        @Override
        public Convert getConvert() {
            // Double-checked creation: the outer test skips the lock once the converter exists,
            // and the inner test under the class lock stops two threads that both saw null from
            // each building one.
            if (mConvert == null) {
                synchronized (ConvertType.class) {
                    if (mConvert == null) {
                        mConvert = new EmailConvert();
                    }
                }
            }
            return mConvert;
        }
    },
    PhoneCN {
        @Override
        public Convert getConvert() {
            if (mConvert == null) {
                synchronized (ConvertType.class) {
                    if (mConvert == null) {
                        mConvert = new PhoneConvert();
                    }
                }
            }
            return mConvert;
        }
    },
    IDCard18 {
        @Override
        public Convert getConvert() {
            if (mConvert == null) {
                synchronized (ConvertType.class) {
                    if (mConvert == null) {
                        mConvert = new IDCard18Convert();
                    }
                }
            }
            return mConvert;
        }
    };

    /**
     * Per-constant cache, null until that constant's getConvert runs for the first time.
     */
    protected Convert mConvert;

    /**
     * Each call builds a new wrapper, and nothing is cached for custom patterns.
     */
    public static ConvertInterface<SensitiveConvertor> createCustomConvert(String pattern) {
        return new CustomConvert(pattern);
    }

    @Override
    public SensitiveConvertor getConvert() {
        return mConvert;
    }
}
