/*
 * Gives whatever decodes a scan a callback that returns the text to the host activity under
 * "RESULTSTRING" with result code 1010 and closes that activity.
 */
package com.ixvivex.paymentt.zxing.android;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 扫码 Fragment：解出的文字经 AnalyzeCallback 交回所在的 Activity，结果码与 CaptureActivity 相同
 */
public class CaptureFragment extends Fragment {

    private final AnalyzeCallback analyzeCallback = new AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(String result) {
            // When the fragment is no longer attached there is no activity to answer, so a late
            // result is dropped.
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("RESULTSTRING", result);
                getActivity().setResult(1010, intent);
                getActivity().finish();
            }
        }
    };

    public AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(String result);
    }
}
