package com.obtenex.lib.utils;

import a.b.a.c.a_2;

import com.obtenex.lib.session.LoginCredentials;

import java.util.List;

final class DeviceListType  extends  a_2<List<LoginCredentials>>{}
