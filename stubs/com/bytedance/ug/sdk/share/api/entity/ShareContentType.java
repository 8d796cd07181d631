// Stand-in for the share SDK (absent here): the kinds of content a share carries, each with its type name.
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareContentType {
    ALL("all"), TEXT("text"), IMAGE("image"), TEXT_IMAGE("text_image"), H5("h5"), VIDEO("video"),
    FILE("file"), MINI_APP("mini_app"), AUDIO("audio"), SUPER_GROUP("super_group");

    private final String typeName;

    ShareContentType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
