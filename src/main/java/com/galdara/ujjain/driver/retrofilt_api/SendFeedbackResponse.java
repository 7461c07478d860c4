package com.galdara.ujjain.driver.retrofilt_api;

/**
 * Answer of Feedback/post: the same Status and Message as UpdateStatusResponse.
 */
public class SendFeedbackResponse extends UpdateStatusResponse {
}
