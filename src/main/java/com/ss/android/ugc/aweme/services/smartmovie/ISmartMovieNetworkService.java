/*
 * Declares a music-list fetch returning an RxJava Observable of strings, plus cancel, fetched-size
 * and UI state flag calls.
 */
package com.ss.android.ugc.aweme.services.smartmovie;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface ISmartMovieNetworkService {
    void cancelFetchResource();

    int getFetchedResourceSize();

    Observable<String> getMusicListResponse(List<String> list, int offset, int limit, String id, String extra, int type, boolean flag);

    void setAlbumFragmentVisible(boolean visible);

    void setPreMusicFinish(boolean finished);

    void waitToEdit(boolean wait);
}
