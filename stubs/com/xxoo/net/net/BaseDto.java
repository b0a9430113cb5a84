// Stand-in for com.xxoo.net.net: the body of a request that carries no values.
package com.xxoo.net.net;

public class BaseDto {
}
