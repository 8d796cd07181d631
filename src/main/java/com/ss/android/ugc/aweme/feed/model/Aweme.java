package com.ss.android.ugc.aweme.feed.model;

import java.io.Serializable;

/**
 * A feed item (one video). The built code only hands it on (DeleteDialog puts it in the delete
 * event); the item's fields are in no file.
 */
public class Aweme implements Serializable {
}
