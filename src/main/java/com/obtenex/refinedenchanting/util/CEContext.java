/*
 * An empty class: it declares no fields, methods or state.
 */
package com.obtenex.refinedenchanting.util;

public class CEContext {
}
