package com.obtenex.lib.utils;

import a.b.a.c.a_2;

import com.obtenex.lib.model.login.LSUser;

import java.util.List;

/**
 * Type token for a list of {@link LSUser}.
 */
final class UserListType extends a_2<List<LSUser>> {}
