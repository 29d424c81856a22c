package com.github.dalbetor.base.pagination;

import lombok.Getter;
import lombok.ToString;

import java.util.List;

/**
 * One page of content, with the pageable that asked for it and the total over all pages.
 */
@Getter
@ToString
public class Page<T> {

    private final List<T> content;

    private final Pageable pageable;

    private final long totalElements;

    public Page(List<T> content, Pageable pageable, long totalElements) {
        this.content = content;
        this.pageable = pageable;
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        // Example: 5 elements with page size 2 give ceil(2.5) = 3 pages. A page size of 0 gives
        // Integer.MAX_VALUE, or 0 when there are no elements.
        return (int) Math.ceil((double) totalElements / pageable.getPageSize());
    }
}
