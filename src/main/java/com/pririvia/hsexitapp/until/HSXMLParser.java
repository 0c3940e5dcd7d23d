package com.pririvia.hsexitapp.until;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Fetches XML from the servers and turns it into a SoapObject tree.
 */
public class HSXMLParser {

	/**
	 * GETs the page and returns its text.
	 */
	public String getXmlFromUrl(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			return readText(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}

	/**
	 * POSTs the pairs form-encoded and returns the answer's text.
	 */
	public String getXmlFromUrl(String url, List<NameValuePair> pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (form.length() > 0) {
				form.append('&');
			}
			// A value that the device does not have is sent empty.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return readText(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}

	String readText(InputStream is) throws Exception {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = is.read(buffer)) > 0;) {
			text.write(buffer, 0, n);
		}
		is.close();
		return text.toString("UTF-8");
	}

	/**
	 * The root element's SoapObject: a child element with child elements becomes a nested
	 * SoapObject, a leaf element a string property under its tag.
	 */
	public SoapObject ConvertXMLToSoapObject(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		return ConvertElement(root);
	}

	SoapObject ConvertElement(Element element) {
		SoapObject so = new SoapObject("", element.getTagName());
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element child = (Element) node;
				if (child.getElementsByTagName("*").getLength() > 0) {
					so.addProperty(child.getTagName(), ConvertElement(child));
				} else {
					so.addProperty(child.getTagName(), child.getTextContent());
				}
			}
		}
		return so;
	}
}
