/*
 * Tests the API layer: response envelopes filled from error codes, paged responses built from a
 * Page, time-based Ids, and a byte round trip of TaskModel through its SER serializer. Each test
 * builds its own objects, so no test depends on another's state.
 */
package com.github.dalbetor.base.api;

import com.fasterxml.uuid.UUIDType;
import com.fasterxml.uuid.impl.UUIDUtil;
import com.github.dalbetor.base.api.scheduler.TaskModel;
import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.pagination.Page;
import com.github.dalbetor.base.pagination.Pageable;
import com.twitter.serial.stream.bytebuffer.ByteBufferSerial;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiTest {

    @Test
    void responseEnvelopes() {
        // success and errorParam fill the envelope they are given; errorParam sets code A0400 but
        // replaces the code's text with the message passed in.
        BasedResponse success = BasedResponse.success(new BasedResponse());
        assertEquals("00000", success.getCode());
        assertEquals("成功", success.getMessage());
        assertTrue(success.hasSuccessful());

        BasedResponse param = BasedResponse.errorParam(new BasedResponse(), "name is missing");
        assertEquals("A0400", param.getCode());
        assertEquals("name is missing", param.getMessage());
        assertFalse(param.hasSuccessful());
        assertEquals("访问未授权", BasedResponse.create(new BasedResponse(), ErrorCodeEnum.UNAUTHORIZED_ACCESS).getMessage());

        // The status variant also carries an HTTP-style status, here 401 for UNAUTHORIZED_ACCESS
        // with code A0301, and 200 on success.
        BasedStatusResponse status = BasedStatusResponse.create(new BasedStatusResponse(), ErrorCodeEnum.UNAUTHORIZED_ACCESS);
        assertEquals(401, status.getStatus());
        assertEquals("A0301", status.getCode());
        assertFalse(status.hasSuccessful());
        assertEquals(200, BasedStatusResponse.success(new BasedStatusResponse()).getStatus());
    }

    @Test
    void pagedResponsesFromAPage() {
        // Page 2 of size 2 over 5 elements: 5 / 2 = 2.5 rounds up to 3, the total page count both
        // paged responses report.
        Page<String> page = new Page<>(List.of("a", "b"), new Pageable(2, 2), 5);

        PagedResponse<String> paged = PagedResponse.success(page);
        assertEquals(5, paged.getCount());
        assertEquals(2, paged.getPage());
        assertEquals(3, paged.getTotalPage());
        assertEquals(List.of("a", "b"), paged.getData());
        assertTrue(paged.hasSuccessful());

        // create with an explicit message overrides the error code's own text, while count, page
        // and data still come from the page.
        PagedStatusResponse<String> status = PagedStatusResponse.create(page, ErrorCodeEnum.UNAUTHORIZED_ACCESS, "denied");
        assertEquals(401, status.getStatus());
        assertEquals("denied", status.getMessage());
        assertEquals(3, status.getTotalPage());
        assertEquals(List.of("a", "b"), status.getData());
    }

    @Test
    void idsAreDistinctTimeBasedUuids() {
        // Two Ids made one after the other differ, and the string form parses as a time-based UUID
        // according to java-uuid-generator's UUIDUtil.
        Id first = new Id();
        Id second = new Id();
        assertNotEquals(first.getId(), second.getId());
        assertEquals(UUIDType.TIME_BASED, UUIDUtil.typeOf(UUID.fromString(first.getId())));
    }

    @Test
    void taskModelRoundTrip() throws Exception {
        TaskModel task = new TaskModel();
        task.setName("report");
        task.setNextTime(42L);
        task.setSpecs(Map.of("cron", "0 * * * *"));
        ByteBufferSerial serial = new ByteBufferSerial();

        // Writes the task to bytes and reads it back with the same SER, checking that the name,
        // the boxed nextTime and the specs map survive.
        TaskModel read = serial.fromByteArray(serial.toByteArray(task, TaskModel.SER), TaskModel.SER);
        assertEquals("report", read.getName());
        assertEquals(42L, read.getNextTime());
        assertEquals(Map.of("cron", "0 * * * *"), read.getSpecs());

        // A null nextTime must read back as null rather than 0, so SER has to record that the
        // boxed Long is absent.
        task.setNextTime(null);
        assertNull(serial.fromByteArray(serial.toByteArray(task, TaskModel.SER), TaskModel.SER).getNextTime());
    }
}
