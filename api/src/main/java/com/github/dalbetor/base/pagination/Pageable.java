package com.github.dalbetor.base.pagination;

import lombok.Getter;
import lombok.ToString;

/**
 * The page asked for: its number and how many elements a page holds.
 */
@Getter
@ToString
public class Pageable {

    private final int pageNumber;

    /**
     * Kept as given, with no range check; Page divides by it.
     */
    private final int pageSize;

    public Pageable(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
