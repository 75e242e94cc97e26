package com.rensatra.ics.json;

import java.util.List;

/**
 * One page of a paged reply, read from the "obj" field: the items and the paging figures.
 */
public class PageJson<T> {
    /**
     * Unlike ListJson, this has no code or message. It is only the inner page.
     */
    private List<T> objs;
    /**
     * The paging figures are taken as sent, not recomputed from objs.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public List<T> getObjs() {
        return objs;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
