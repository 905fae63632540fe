/*
 * Lists eight result codes; NORMAL is first and UNKNOWN_EXCEPTION last.
 */
package reflect.access;

//枚举类，返回码
public enum  ResultCode {
    NORMAL,
    NO_NETWORK,
    JSON_ERROR,
    PARAM_ERROR,
    RESPONSE_EXCEPTION,
    IO_EXCEPTION,
    CONNECT_EXCEPTION,
    UNKNOWN_EXCEPTION;

    ResultCode() {

    }
}
