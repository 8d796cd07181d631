package com.ss.android.ugc.aweme.base.api;

/**
 * Base of the API response models; the models add their own fields, read by Gson.
 */
public class BaseResponse {
}
