/*
 * Paged response that copies one Page into count, page, totalPage and data, on top of the base
 * code and message. Unlike the base factories, it always builds a fresh instance, and every
 * overload leads into the three-argument create.
 */
package com.github.dalbetor.base.api;

import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.errors.ErrorMessage;
import com.github.dalbetor.base.errors.ErrorTypes;
import com.github.dalbetor.base.pagination.Page;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString(callSuper = true)
public class PagedResponse<T> extends BasedResponse {

    private Integer count;

    private Integer page;

    private Integer totalPage;

    private List<T> data;

    public static <T> PagedResponse<T> success(Page<T> page) {
        return create(page, ErrorCodeEnum.SUCCESS);
    }

    public static <T> PagedResponse<T> create(Page<T> page, ErrorCodeEnum codeEnum) {
        return create(page, codeEnum, null);
    }

    public static <T> PagedResponse<T> create(Page<T> page, ErrorCodeEnum codeEnum, String message) {
        final PagedResponse<T> instance = new PagedResponse<>();
        ErrorMessage errorMessage = ErrorTypes.detectErrorType(codeEnum);
        instance.setCode(errorMessage.getCode());
        if (message==null) {
            instance.setMessage(errorMessage.getMessage());
        } else {
            instance.setMessage(message);
        }
        // Count is the total number of elements across all pages, narrowed from long with a cast.
        // Data holds only the current page's content.
        instance.setCount((int)page.getTotalElements());
        // The page number is read from the Page's Pageable, not from the Page itself.
        instance.setPage(page.getPageable().getPageNumber());
        instance.setTotalPage(page.getTotalPages());
        instance.setData(page.getContent());
        return instance;
    }


}
