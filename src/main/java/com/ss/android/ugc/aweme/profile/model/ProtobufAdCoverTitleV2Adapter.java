/*
 * Converts AdCoverTitle objects to and from the protobuf wire format using Wire's ProtoAdapter,
 * with field 1 for the title string and field 2 for the web URL string. encodedSize and encode
 * both read the two values through the title and web_url accessors. decode collects parsed values
 * in the nested ProtoBuilder, and build then copies them onto a fresh AdCoverTitle. Each
 * overridden method, and build, first asks PatchProxy and returns that result instead when it
 * reports support.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufAdCoverTitleV2Adapter extends ProtoAdapter<AdCoverTitle> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ProtobufAdCoverTitleV2Adapter() {
		super(FieldEncoding.LENGTH_DELIMITED, AdCoverTitle.class);
	}

	public String title(AdCoverTitle value) {
		return value.title;
	}

	public String web_url(AdCoverTitle value) {
		return value.webUrl;
	}

	@Override
	public int encodedSize(AdCoverTitle value) {
		// A hotfix patch may take over this method
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33870);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		// The sum must equal what encode writes, so a field number or type changed here must
		// change the same way in encode and decode. Wire counts a null value as zero bytes, so an
		// unset title or URL adds nothing.
		return ProtoAdapter.STRING.encodedSizeWithTag(1, title(value))
				+ ProtoAdapter.STRING.encodedSizeWithTag(2, web_url(value));
	}

	@Override
	public void encode(ProtoWriter writer, AdCoverTitle value)
			throws IOException {
		if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 33871).isSupported) {
			return;
		}

		ProtoAdapter.STRING.encodeWithTag(writer, 1, title(value));
		ProtoAdapter.STRING.encodeWithTag(writer, 2, web_url(value));
	}

	@Override
	public AdCoverTitle decode(ProtoReader reader) throws IOException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 33872);
		if (result.isSupported) {
			return (AdCoverTitle) result.result;
		}

		ProtoBuilder protoBuilder = new ProtoBuilder();
		long token = reader.beginMessage();

		// nextTag() returns -1 at the end of the message
		for (int tag; (tag = reader.nextTag()) != -1; ) {
			switch(tag) {
				case 1: protoBuilder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
				case 2: protoBuilder.setWebUrl(ProtoAdapter.STRING.decode(reader)); break;
				default: reader.skip();
			}
		}

		reader.endMessage(token);
		return protoBuilder.build();
	}

	public static final class ProtoBuilder {
		public static ChangeQuickRedirect changeQuickRedirect;

		public String title;
		public String web_url;

		public ProtoBuilder setTitle(String param) {
			title = param;
			return this;
		}

		public ProtoBuilder setWebUrl(String param) {
			web_url = param;
			return this;
		}

		public AdCoverTitle build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33869);
			if (result.isSupported) {
				return (AdCoverTitle) result.result;
			}

			// Only non-null values are copied, so a field absent from the message keeps whatever
			// the AdCoverTitle constructor gave it.
			AdCoverTitle adCoverTitle = new AdCoverTitle();
			if (title != null)adCoverTitle.title = title;
			if (web_url != null)adCoverTitle.webUrl = web_url;
			return adCoverTitle;
		}
	}
}
