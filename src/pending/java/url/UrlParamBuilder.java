/*
 * Adds to RequestBuilderSimple a helper writing a Number's toString() text as a query parameter.
 */
package url;

public final class UrlParamBuilder extends RequestBuilderSimple {
    /**
     * 设置数值类型的查询参数，值为null时不设置
     */
    public final void appendNumberParam(String name, Number value) {
        if (value == null) {
            return;
        }
        builder.setQueryParameter(name, value.toString());
    }
}
