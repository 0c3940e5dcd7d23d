/*
 * Background thread that fetches an XML string through HSXMLParser from a link, posting name-value
 * pairs when they were given. It then hands the result, null if the fetch threw, to GetDataFinish,
 * an empty hook that subclasses override.
 */
package com.pririvia.hsexitapp.untils;

import com.pririvia.hsexitapp.until.HSXMLParser;

import java.util.List;

import org.apache.http.NameValuePair;

public class HSGetData extends Thread{
	String link = "";
	List<NameValuePair> pairs = null;
	
	public HSGetData(String link) {
		this.link = link;
	}
	
	public HSGetData(String link, List<NameValuePair> pairs) {
		this.pairs = pairs;
		this.link = link;
	}
	
	@Override
	public void run() {
		try {
			String xml = null;
			try {
				HSXMLParser parser = new HSXMLParser();
				if(pairs == null)
					xml = parser.getXmlFromUrl(link);
				else
					xml = parser.getXmlFromUrl(link, pairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called on this worker thread, so an override that touches views must hand its work
			// to the UI thread.
			GetDataFinish(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void GetDataFinish(String strXML){
		
	}
}
