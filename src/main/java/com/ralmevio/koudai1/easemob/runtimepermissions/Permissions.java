/*
 * Three possible outcomes of a permission lookup: granted, denied or not found.
 */
package com.ralmevio.koudai1.easemob.runtimepermissions;

enum Permissions {
    GRANTED,    // 权限被赋予
    DENIED,     // 权限被拒绝
    NOT_FOUND
}
