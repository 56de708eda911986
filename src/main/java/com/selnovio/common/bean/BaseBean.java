/*
 * Serializable holder of a single public string field.
 */
package com.selnovio.common.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userString;

}
