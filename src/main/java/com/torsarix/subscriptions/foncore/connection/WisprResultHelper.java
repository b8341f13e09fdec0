/*
 * Classifies raw WISPr login codes into four outcomes with a fixed precedence. A success in
 * loginResult comes first, then the credit-related errorResult codes, then the error codes, and
 * everything else becomes ANOTHER. The class is package-private and is used through
 * ConnectionManagerImpl.
 */
package com.torsarix.subscriptions.foncore.connection;

class WisprResultHelper {

    public static ConnectionManager.WISPR_RESULT getWisprResult(int loginResult, int errorResult) {
        ConnectionManager.WISPR_RESULT wisprResult;

        // Order matters here: loginResult equal to WISPR_LOGIN_SUCCESS gives SUCCESS even if
        // errorResult is WISPR_INTERNAL_ERROR or a credit code.
        if (isSuccess(loginResult)) {
            wisprResult = ConnectionManager.WISPR_RESULT.SUCCESS;

        } else if (isNotEnoughCredit(errorResult)) {
            wisprResult = ConnectionManager.WISPR_RESULT.NOT_ENOUGH_CREDIT;

        } else if (isError(loginResult, errorResult)) {
            wisprResult = ConnectionManager.WISPR_RESULT.ERROR;

        } else {
            wisprResult = ConnectionManager.WISPR_RESULT.ANOTHER;
        }

        return wisprResult;
    }

    private static boolean isSuccess(int loginResult) {
        return loginResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_LOGIN_SUCCESS;
    }

    /**
     * All six library codes, including the pass and promo-code ones, collapse into
     * NOT_ENOUGH_CREDIT.
     */
    private static boolean isNotEnoughCredit(int errorResult) {
        return errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_NOT_ENOUGH_CREDIT
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_USER_HAS_PASSES
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_INSERT_PROMO_CODE
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_VIEW_PROMO_CODE
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_NOT_PASS_PURCHASE_AVAILABLE
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_NOT_ENOUGH_CREDIT_2;
    }

    /**
     * Checks both arguments, so WISPR_INTERNAL_ERROR in errorResult alone is enough to give ERROR.
     */
    private static boolean isError(int loginResult, int errorResult) {
        return loginResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_LOGIN_ERROR
                || loginResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_LOGIN_INTERNAL_ERROR
                || errorResult == com.torsarix.cm.lib.core.managers.ConnectionManager.WISPR_INTERNAL_ERROR;
    }
}
