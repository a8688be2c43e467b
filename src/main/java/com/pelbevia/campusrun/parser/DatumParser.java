/*
 * Parser typed for a list of UserInfo whose parse methods both return null, so callers get no list
 * from JSON or from streams.
 */
package com.pelbevia.campusrun.parser;

import com.pelbevia.campusrun.bean.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

public class DatumParser extends BaseParser<ArrayList<UserInfo>>{

	@Override
	public ArrayList<UserInfo> parseJSON(String jsonStr) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<UserInfo> parsePull(InputStream response) throws Exception {
		return null;
	}

}
