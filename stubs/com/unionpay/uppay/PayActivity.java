/*
 * Stand-in for the UnionPay plugin's payment screen (com.unionpay.uppay.PayActivity): never started here (see
 * UPPayAssistEx).
 */
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
