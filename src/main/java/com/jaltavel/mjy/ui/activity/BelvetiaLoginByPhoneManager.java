/*
 * Passes a phone-code request and its callback straight to RequestManager.getTelCode, adding no
 * logic of its own.
 */
package com.jaltavel.mjy.ui.activity;

import belvetia.app.data.bean.PhoneCodeRequest;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;

public class BelvetiaLoginByPhoneManager {
    public void getTelCode(PhoneCodeRequest request, RequestBack requestBack){
        RequestManager.getTelCode(request, requestBack);
    }
}
