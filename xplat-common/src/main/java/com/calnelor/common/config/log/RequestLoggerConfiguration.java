/*
 * Logs each public method call on classes under com.calnelor whose names end in Controller, as a
 * request entry and a response entry tied together by a per-request uid. doBefore stores the start
 * time, takes the uid from the request header or a fresh UUID, puts it in the MDC and the static
 * uidThreadLocal, and logs the serialized arguments. doAfterReturning logs the serialized return
 * value with the elapsed time, echoes the uid as a response header and then clears the MDC and the
 * thread locals. Both advices catch and log their own exceptions, so a logging error does not fail
 * the request.
 */
package com.calnelor.common.config.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
public class RequestLoggerConfiguration {

    /**
     * 日志打印的最大长度，超过时截取前1024个char
     */
    private static int MAXSIZE = 1024;

    /**
     * Used both as the request header read and as the MDC key written; the response header uses
     * the same name.
     */
    private static final String LOGUID = "uid";

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 本地线程定义，用于前后打点记录请求内容、开始时间
     */
    ThreadLocal<Long> startTime = new ThreadLocal<>();
    ThreadLocal<RequestLogEntity> req = new ThreadLocal<>();

    /**
     * 日志id记录threadlocal
     */
    public static final ThreadLocal<String> uidThreadLocal = new ThreadLocal<>();

    /**
     * controller层定义入口
     */
    @Pointcut("execution(public * com.calnelor..*Controller.*(..))")
    public void webLog() {
    }

    @Before("webLog()")
    public void doBefore(JoinPoint joinPoint) throws Throwable {
        //记录入参时间
        startTime.set(System.currentTimeMillis());
        try {
            //接收到请求，记录请求内容
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletRequest request = attributes.getRequest();
            /**
             * 取请求头中的uid作为日志id，没有时在入口controller打点生成UUID，放到MDC中，key为uid
             */
            String uid = request.getHeader(LOGUID);
            if (uid == null) {
                MDC.put(LOGUID, UUID.randomUUID().toString());
            } else {
                MDC.put(LOGUID, uid);
            }
            // Copied out of the MDC so GlobalExceptionAdvice can put the uid into error responses.
            uidThreadLocal.set(MDC.get(LOGUID));
            writeAppRequest(joinPoint, request);
        } catch (Exception ex) {
            logger.error("拦截参数记录下请求内容出现异常：" + ex);
        }

    }

    @AfterReturning(returning = "ret", pointcut = "webLog()")
    public void doAfterReturning(Object ret) {
        try {
            //处理完请求，返回内容
            Long time = System.currentTimeMillis() - startTime.get();
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletResponse response = attributes.getResponse();

            //返回全局id
            response.setHeader("uid", uidThreadLocal.get());
            writeAppResponse(req.get(), ret, time);
        } catch (Exception e) {
            logger.error("拦截返回记录下返回内容出现异常：" + e);
        } finally {
            // Runs even when logging failed, so a pooled thread does not carry this request's uid,
            // entity or start time into the next request; MDC.clear drops every MDC key, not only
            // uid.
            MDC.clear();
            uidThreadLocal.remove();
            req.remove();
            startTime.remove();
        }

    }

    /**
     * 记录请求内容
     **/
    private void writeAppRequest(JoinPoint joinPoint, HttpServletRequest request) {
        StringBuffer stringBuffer = new StringBuffer("");
        if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0) {
            for (int i = 0; i < joinPoint.getArgs().length; i++) { //遍历参数
                // Arguments are concatenated without separators; DisableCircularReferenceDetect
                // makes fastjson write repeated objects in full rather than as $ref references.
                stringBuffer.append(JSON.toJSONString(joinPoint.getArgs()[i], SerializerFeature.DisableCircularReferenceDetect));
            }
        }
        RequestLogEntity logEntity = new RequestLogEntity();
        logEntity.setTitle("请求报文");
        logEntity.setLength(request.getContentLength());
        logEntity.setUrl(request.getRequestURL().toString());
        logEntity.setIp(request.getRemoteAddr());
        // Truncation needs both a declared body length of at least 1024 and more than 1024
        // serialized characters: a content length of 5000 with 1500 characters keeps the first
        // 1024 plus "......", while an unknown length of -1 keeps everything.
        if (request.getContentLength() < MAXSIZE || stringBuffer.length() <= MAXSIZE) {
            logEntity.setRequestStr(stringBuffer.toString());
        } else {
            logEntity.setRequestStr(String.format("%s......", stringBuffer.toString().substring(0, MAXSIZE)));
        }
        this.req.set(logEntity);
        logger.info(writeObjectToFastJson(logEntity));
    }

    /**
     * 记录返回内容
     **/
    private void writeAppResponse(RequestLogEntity reqEntity, Object ret, Long time) {
        ResponseLogEntity responseLogEntity = new ResponseLogEntity();
        responseLogEntity.setTitle("返回报文");

        // The uid is removed from this copy only, so the MDC itself is untouched; the remaining
        // MDC entries are logged as context.
        Map<String, String> logContext = MDC.getCopyOfContextMap();
        if (logContext.containsKey(LOGUID)) {
            logContext.remove(LOGUID);
        }
        responseLogEntity.setLogContext(logContext);
        String resultStr  = writeObjectToFastJson(ret);
        responseLogEntity.setLength(resultStr.length());
        // Length above records the full size before any cut; a result of exactly 1024 characters
        // takes the else branch and keeps all 1024 plus "......".
        if (resultStr.length() < MAXSIZE) {
            responseLogEntity.setResponseStr(resultStr);
        } else {
            responseLogEntity.setResponseStr(String.format("%s......", resultStr.substring(0, MAXSIZE)));
        }
        responseLogEntity.setInterval(time);
        logger.info(writeObjectToFastJson(responseLogEntity));
    }

    /**
     *  将对象强制序列化成json字符串
     */
    private String writeObjectToFastJson(Object o){
        // A serialization failure is logged and gives an empty string instead of an exception.
        String jsonStr = "";
        try {
            jsonStr = JSONObject.toJSONString(o);
        } catch (Exception e) {
            logger.error("Map序列化错误 " + e.getMessage(), e);
        }
        return jsonStr;
    }
}
