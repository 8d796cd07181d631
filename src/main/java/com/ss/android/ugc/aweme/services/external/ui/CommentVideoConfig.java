/*
 * Serializable holder for one CommentVideoModel, read and written through a getter and setter; the
 * field stays null until the setter runs.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import com.ss.android.ugc.aweme.comment.model.CommentVideoModel;

import java.io.Serializable;

/**
 * Java serialization also writes the held CommentVideoModel, so a non-null value must itself be
 * serializable or writing fails.
 */
public final class CommentVideoConfig implements Serializable {
    private CommentVideoModel commentVideoModel;

    public final CommentVideoModel getCommentVideoModel() {
        return this.commentVideoModel;
    }

    public final void setCommentVideoModel(CommentVideoModel commentVideoModel) {
        this.commentVideoModel = commentVideoModel;
    }
}
