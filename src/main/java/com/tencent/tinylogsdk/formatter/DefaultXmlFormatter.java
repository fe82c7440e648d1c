/*
 * Pretty-prints an XML string with an identity JAXP Transformer and turns any parse or transform
 * error into a FormatException.
 */
package com.tencent.tinylogsdk.formatter;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Re-indents an xml document with 2 spaces.
 */
public class DefaultXmlFormatter implements Formatter<String> {

    @Override
    public String format(String data) {
        try {
            // A new factory and transformer are built on every call, so no state carries over
            // between calls.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This output key sets the indent width; INDENT alone only switches indentation on.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(data)), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new FormatException("bad xml: " + data, e);
        }
    }
}
