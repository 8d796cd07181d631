package com.bytedance.pia.core.setting

/** The PIA runtime's settings object as the host's settings service hands it over (no field is read here). */
class HostSettings
