/*
 * Items are typed Object, so the caller decides how to run each action; the bundle carries the
 * login's context.
 */
package com.ss.android.ugc.aweme.account.service;

import android.os.Bundle;

import java.util.List;

/**
 * What the account module asks of the host: the actions to run after a login.
 */
public interface AccountDepeService {
    List<Object> getAfterLoginActions(Bundle bundle);
}
