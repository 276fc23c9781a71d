/*
 * An empty Simple XML root type that declares no fields or accessors.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Root;

@Root
public class ErrorDescribeBean {

}
