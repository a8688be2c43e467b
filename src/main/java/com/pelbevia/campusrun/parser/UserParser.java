/*
 * Parser typed for a single UserInfo; parseJSON and parsePull both return null for any input.
 */
package com.pelbevia.campusrun.parser;

import com.pelbevia.campusrun.bean.UserInfo;

import java.io.InputStream;

import org.json.JSONException;

public class UserParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String jsonStr) throws JSONException {
		return null;
	}

	@Override
	public UserInfo parsePull(InputStream response) throws Exception {
		return null;
	}
}
