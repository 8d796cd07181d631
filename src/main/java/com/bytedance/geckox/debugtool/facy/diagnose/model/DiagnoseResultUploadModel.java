/*
 * Plain data holders for a diagnosis result, mapped to JSON keys through Gson's @SerializedName.
 * The top-level object carries a task id, an environment string, shared Common data and a list of
 * MultiRecord entries. Each MultiRecord pairs an integer type with untyped content. The other
 * nested classes are payload shapes that expose only setters, so they can be read back only
 * through reflection, as Gson does when serializing.
 */
package com.bytedance.geckox.debugtool.facy.diagnose.model;

import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DiagnoseResultUploadModel {
	@SerializedName("task_id")
	private String taskID;
	@SerializedName("env")
	private String env;
	@SerializedName("common")
	private Common common;
	/**
	 * Holds the records in whatever order the caller built the list; the list reference is stored
	 * as given.
	 */
	@SerializedName("multi")
	private List<MultiRecord> multi;

	public String getTaskID() {
		return this.taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getEnv() {
		return this.env;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public Common getCommon() {
		return this.common;
	}

	public void setCommon(Common common) {
		this.common = common;
	}

	public List<MultiRecord> getMulti() {
		return this.multi;
	}

	public void setMulti(List<MultiRecord> multi) {
		this.multi = multi;
	}

	/**
	 * recordType is a boxed Integer, so it stays null until set, and under Gson's default settings
	 * a null field is left out of the JSON. recordContent is declared as Object, so Gson
	 * serializes it by its runtime type.
	 */
	public static final class MultiRecord {
		@SerializedName("record_type")
		private Integer recordType;
		@SerializedName("record_content")
		private Object recordContent;

		public void setRecordType(Integer recordType) {
			this.recordType = recordType;
		}

		public void setRecordContent(Object recordContent) {
			this.recordContent = recordContent;
		}
	}

	public static final class DebugLogInfo {
		@SerializedName("log_id")
		private String logId;
		@SerializedName("debug_info")
		private List<Object> debugInfo;

		public void setLogId(String logId) {
			this.logId = logId;
		}

		public void setDebugInfo(List<Object> debugInfo) {
			this.debugInfo = debugInfo;
		}
	}

	public static final class GeckoSettingsWrapper {
		@SerializedName("gecko_settings")
		private GlobalConfigSettings geckoSettings;

		public void setGeckoSettings(GlobalConfigSettings geckoSettings) {
			this.geckoSettings = geckoSettings;
		}
	}

	/**
	 * packageExist and localVersion are primitives, so they are always written; when unset they
	 * serialize as false and 0, which cannot be told apart from real values.
	 */
	public static final class LocalPackageInfo {
		@SerializedName("package_exist")
		private boolean packageExist;
		@SerializedName("local_version")
		private long localVersion;
		@SerializedName("local_info")
		private List<LocalInfoResult> localInfo;

		public void setPackageExist(boolean packageExist) {
			this.packageExist = packageExist;
		}

		public void setLocalVersion(long localVersion) {
			this.localVersion = localVersion;
		}

		public void setLocalInfo(List<LocalInfoResult> localInfo) {
			this.localInfo = localInfo;
		}

		/**
		 * isSuccess is a boxed Boolean, so an unset result carries no is_success key rather than
		 * false under Gson defaults.
		 */
		public static final class LocalInfoResult {
			@SerializedName("is_success")
			private Boolean isSuccess;
			@SerializedName("message")
			private String message;

			public void setMessage(String message) {
				this.message = message;
			}

			public void setIsSuccess(Boolean isSuccess) {
				this.isSuccess = isSuccess;
			}
		}
	}
}
