/*
 * Retrofit converter turning a response body's full text into a JSONObject cast to T; malformed
 * JSON yields null instead of an error.
 */
package com.misabex.express.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T>
    implements Converter<ResponseBody, T> {

  @Override
  public T convert(ResponseBody value) throws IOException {
    try {
      return (T) new JSONObject(value.string());
    } catch (JSONException e) {
      return null;
    }
  }
}
