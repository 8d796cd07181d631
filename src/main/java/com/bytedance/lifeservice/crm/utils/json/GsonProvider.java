/*
 * Contract for any type that hands out a Gson; the nested companion is one privately constructed
 * instance, exposed as Companion, with no members.
 */
package com.bytedance.lifeservice.crm.utils.json;

import com.google.gson.Gson;

import kotlin.Metadata;

@Metadata
public interface GsonProvider {
	public static final GsonProviderCompanion Companion = GsonProviderCompanion.instance;

	Gson getGson();

	@Metadata
	public final class GsonProviderCompanion {
		static final GsonProviderCompanion instance = new GsonProviderCompanion();

		private GsonProviderCompanion() {
		}
	}
}
