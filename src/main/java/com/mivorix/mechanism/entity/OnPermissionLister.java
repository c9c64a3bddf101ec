/*
 * Three callbacks, each passed an RxPermissions Permission, for the success, unauthorized and
 * forbidden outcomes.
 */
package com.mivorix.mechanism.entity;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * @Description : OnPermissionLister
 */

public interface OnPermissionLister {

    void success(Permission permission);

    void unauthorized(Permission permission);

    void forbidden(Permission permission);
}
