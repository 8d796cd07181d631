// Stand-in for the UG bus SDK's fetched item model (com.ss.android.ug.bus.fetch.model), absent here.
package com.ss.android.ug.bus.fetch.model;

public class FetchedItem {
}
