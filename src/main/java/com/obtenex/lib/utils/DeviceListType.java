/*
 * Gson type token that lets loadDevices rebuild a List<LoginCredentials>.
 */
package com.obtenex.lib.utils;

import com.google.gson.reflect.TypeToken;

import com.obtenex.lib.session.LoginCredentials;

import java.util.List;

final class DeviceListType  extends  TypeToken<List<LoginCredentials>>{}
