/*
 * Turns exceptions thrown from Spring MVC handlers into JSON error bodies. Spring picks the
 * handler declared for the most specific exception type, so failed @Valid arguments reach
 * serviceException and get HTTP 200 with a per-field message map. Every other Throwable is logged,
 * optionally sent to the alarm service, and answered with HTTP 500 and an ExceptionResponse. Both
 * bodies carry code 0, and the 500 body also carries the trace id and the uid that
 * RequestLoggerConfiguration stored for the current thread.
 */
package com.calnelor.common.config.exception;

import com.calnelor.common.config.log.RequestLoggerConfiguration;
import com.calnelor.xplatalarm.service.XplatExceptionAlarmService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.skywalking.apm.toolkit.trace.TraceContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class GlobalExceptionAdvice {

    /**
     * When no alarm service bean exists, ifPresent in defaultErrorHandler skips the notice and the
     * handler only logs.
     */
    @Autowired(required = false)
    private Optional<XplatExceptionAlarmService> alarmService;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final static Integer FAIL = 0;

    private ExceptionResponse buildExceptionResponse(HttpServletRequest req, Throwable exception) {
        ExceptionResponse response = new ExceptionResponse();
        response.setCode(FAIL);
        response.setRequestId(TraceContext.traceId());
        response.setMessage(exception.getMessage());
        // Read on the request thread: when the controller threw, the after-returning advice that
        // removes this value has not run, so the uid set in doBefore is still there; it is null if
        // doBefore never set one.
        response.setUid(RequestLoggerConfiguration.uidThreadLocal.get());
        return response;
    }

    @ExceptionHandler(Throwable.class)
    public ResponseEntity<ExceptionResponse> defaultErrorHandler(HttpServletRequest request, HttpServletResponse response, Throwable exception) {
        // A null request yields an empty URI, so the log line and the alarm call still get a
        // string.
        String requestURI = request == null ? "" : request.getRequestURI();
        logger.error("global exception uri:" + requestURI, exception);
        alarmService.ifPresent(service -> service.createHttpNotice(TraceContext.traceId(), exception, requestURI, null, null));
        ExceptionResponse res = buildExceptionResponse(request, exception);
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(res);
    }

    /**
     * 若接口参数使用@Valid校验时，会报MethodArgumentNotValidException，在此处做集中处理
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Map<String, Object> serviceException(MethodArgumentNotValidException exception) {
        BindingResult br = exception.getBindingResult();
        Map<String, Object> data = new HashMap<>();
        data.put("code", FAIL);
        // The message is a field-to-text map; two errors on the same field are joined, and a null
        // default message gives the error code.
        data.put("message",
                br.getFieldErrors().stream().collect(
                        Collectors.toMap(FieldError::getField, error -> Objects.toString(error.getDefaultMessage(), error.getCode()),
                                (first, second) -> first + "; " + second)
                )
        );
        return data;
    }


}
