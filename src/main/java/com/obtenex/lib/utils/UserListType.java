package com.obtenex.lib.utils;

import com.google.gson.reflect.TypeToken;

import com.obtenex.lib.model.login.LSUser;

import java.util.List;

/**
 * Type token for a list of {@link LSUser}.
 */
final class UserListType extends TypeToken<List<LSUser>> {}
