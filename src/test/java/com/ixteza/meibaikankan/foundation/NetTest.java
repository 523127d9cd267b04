/*
 * Covers how failures and device sync travel through the networking layer. A server error message
 * comes back prefixed with ERROR: and is also shown as a toast, and a stopped server still yields
 * an ERROR: result. syncDeviceID posts the token it is given, or the token saved under PUSH_TOKEN
 * when it is given an empty string.
 */
package com.ixteza.meibaikankan.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.utils.ShareUitls;

import org.junit.Test;

public class NetTest extends AppTestBase {
  @Test
  public void serverErrorIsToastedAndReachesOnErrorResponse() throws Exception {
    assertEquals("ERROR:请输入搜索内容", request("/search/result", "keyword", ""));
    assertEquals("请输入搜索内容", lastToast());
  }

  @Test
  public void networkFailureReachesOnErrorResponse() throws Exception {
    server.stop();
    assertTrue(request("/channel/list").startsWith("ERROR:"));
  }

  @Test
  public void syncDeviceIdPostsTheGivenOrStoredPushToken() throws Exception {
    BWNApplication application = (BWNApplication) app;
    application.syncDeviceID("push-token-1");
    waitFor(() -> server.syncedDevices().contains("push-token-1"));
    ShareUitls.putString(app, "PUSH_TOKEN", "push-token-2");
    application.syncDeviceID("");
    waitFor(() -> server.syncedDevices().contains("push-token-2"));
  }
}
