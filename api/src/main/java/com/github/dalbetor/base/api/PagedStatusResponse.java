/*
 * Status-bearing form of the paged response. Create builds a new instance and resolves codeEnum
 * once, using that ErrorMessage for code, message and status. It then copies the paging totals and
 * the current page's content from the given Page.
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
public class PagedStatusResponse<T> extends BasedStatusResponse {

    private Integer count;

    private Integer page;

    private Integer totalPage;

    private List<T> data;

    public static <T> PagedStatusResponse<T> success(Page<T> page) {
        return create(page, ErrorCodeEnum.SUCCESS);
    }

    public static <T> PagedStatusResponse<T> create(Page<T> page, ErrorCodeEnum codeEnum) {
        return create(page, codeEnum, null);
    }

    public static <T> PagedStatusResponse<T> create(Page<T> page, ErrorCodeEnum codeEnum, String message) {
        final PagedStatusResponse<T> instance = new PagedStatusResponse<>();
        ErrorMessage errorMessage = ErrorTypes.detectErrorType(codeEnum);
        instance.setCode(errorMessage.getCode());
        if (message==null) {
            instance.setMessage(errorMessage.getMessage());
        } else {
            instance.setMessage(message);
        }
        // Status comes from the same resolved ErrorMessage as the code, so the two always match.
        instance.setStatus(errorMessage.getStatusCode());
        // Count is the total number of elements, cast from long to int. Page comes from the
        // Pageable, and data is only this page's content.
        instance.setCount((int)page.getTotalElements());
        instance.setPage(page.getPageable().getPageNumber());
        instance.setTotalPage(page.getTotalPages());
        instance.setData(page.getContent());
        return instance;
    }


}
