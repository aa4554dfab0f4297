// Stand-in for Alipay's PayTask (a billing service): no payment can be made here, so every order is
// answered unpaid. A signed order string (app_id, biz_content, sign) ends as the payer leaving the
// cashier (6001); any other order string fails (4000), as the served SDK reports a bad order.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Uri order = Uri.parse("?" + orderInfo);
        boolean signed = order.getQueryParameter("app_id") != null && order.getQueryParameter("biz_content") != null && order.getQueryParameter("sign") != null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", signed ? "6001" : "4000");
        result.put("memo", signed ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}
