/*
 * Maps each element of a JSON array to a HomeInfo through fastjson's parseArray; stream parsing is
 * not supported and returns null.
 */
package com.pelbevia.campusrun.parser;

import com.alibaba.fastjson.JSON;
import com.pelbevia.campusrun.bean.HomeInfo;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

public class HomeParser extends BaseParser<ArrayList<HomeInfo>> {

	@Override
	public ArrayList<HomeInfo> parseJSON(String jsonStr) throws JSONException {
		return (ArrayList<HomeInfo>) JSON.parseArray(jsonStr, HomeInfo.class);
	}

	@Override
	public ArrayList<HomeInfo> parsePull(InputStream response) throws Exception {
		return null;
	}

}
