/*
 * Parses the map from an Alipay auth call into three strings that the getters return. Each field
 * stays null when the map, its "result" entry or the matching key is missing.
 */
package com.dortelor.mansnest.alipay;

import java.util.Map;

/**
 * The answer of AuthTask.authV2: resultStatus and result, whose "k=v&k=v" pairs give
 * result_code and auth_code (with their quotes removed when removeBrackets is set).
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair is split at its first '=' only, so a value may itself contain '='. Pairs
        // without '=' are skipped, and a later duplicate key overwrites an earlier one.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote from being stripped: "\"ok\"" becomes ok, while
            // a value of just "\"" stays as it is instead of reaching substring(1, 0).
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
