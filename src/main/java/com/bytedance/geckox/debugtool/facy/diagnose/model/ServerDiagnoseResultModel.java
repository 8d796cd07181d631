/*
 * Gson-mapped server diagnosis result holding raw debug entries and an overall success flag.
 */
package com.bytedance.geckox.debugtool.facy.diagnose.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ServerDiagnoseResultModel {
	@SerializedName("debug_info")
	private List<Object> debugInfo;
	@SerializedName("total_success")
	private Boolean totalSuccess;

	public List<Object> getDebugInfo() {
		return debugInfo;
	}

	public void setDebugInfo(List<Object> debugInfo) {
		this.debugInfo = debugInfo;
	}

	/**
	 * Returns null when total_success was absent, so callers must check before unboxing.
	 */
	public Boolean getTotalSuccess() {
		return totalSuccess;
	}

	public void setTotalSuccess(Boolean totalSuccess) {
		this.totalSuccess = totalSuccess;
	}
}
