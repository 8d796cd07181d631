// Stand-in for the Lynx engine's error record (the engine is absent).
package com.zenlafen.tasm;

public class LynxError {
    private final int errorCode;
    private final String summaryMessage;
    private final String fixSuggestion;
    private final String level;
    private String rootCause;

    public LynxError(int errorCode, String summaryMessage, String fixSuggestion, String level) {
        this.errorCode = errorCode;
        this.summaryMessage = summaryMessage;
        this.fixSuggestion = fixSuggestion;
        this.level = level;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** An error of level "error" ends the page's load; a warning does not. */
    public boolean isFatal() {
        return "error".equals(level);
    }

    public void setRootCause(String rootCause) {
        this.rootCause = rootCause;
    }

    @Override
    public String toString() {
        return errorCode + " " + summaryMessage + (rootCause == null ? "" : " " + rootCause)
                + (fixSuggestion == null || fixSuggestion.isEmpty() ? "" : " " + fixSuggestion) + " (" + level + ")";
    }
}
