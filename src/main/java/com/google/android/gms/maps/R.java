package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ambientEnabled = 2130968628;

    public static final int cameraBearing = 2130968751;

    public static final int cameraMaxZoomPreference = 2130968752;

    public static final int cameraMinZoomPreference = 2130968753;

    public static final int cameraTargetLat = 2130968754;

    public static final int cameraTargetLng = 2130968755;

    public static final int cameraTilt = 2130968756;

    public static final int cameraZoom = 2130968757;

    public static final int latLngBoundsNorthEastLatitude = 2130969179;

    public static final int latLngBoundsNorthEastLongitude = 2130969180;

    public static final int latLngBoundsSouthWestLatitude = 2130969181;

    public static final int latLngBoundsSouthWestLongitude = 2130969182;

    public static final int liteMode = 2130969277;

    public static final int mapType = 2130969296;

    public static final int uiCompass = 2130969737;

    public static final int uiMapToolbar = 2130969738;

    public static final int uiRotateGestures = 2130969739;

    public static final int uiScrollGestures = 2130969740;

    public static final int uiScrollGesturesDuringRotateOrZoom = 2130969741;

    public static final int uiTiltGestures = 2130969742;

    public static final int uiZoomControls = 2130969743;

    public static final int uiZoomGestures = 2130969744;

    public static final int useViewLifecycle = 2130969748;

    public static final int zOrderOnTop = 2130969779;

    private attr() {}
  }

  public static final class id {
    public static final int hybrid = 2131362343;

    public static final int none = 2131362579;

    public static final int normal = 2131362580;

    public static final int satellite = 2131362780;

    public static final int terrain = 2131362939;

    private id() {}
  }

  public static final class styleable {
    public static final int[] MapAttrs = new int[]{2130968628, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130969179, 2130969180, 2130969181, 2130969182, 2130969277, 2130969296, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969748, 2130969779};

    public static final int MapAttrs_ambientEnabled = 0;

    public static final int MapAttrs_cameraBearing = 1;

    public static final int MapAttrs_cameraMaxZoomPreference = 2;

    public static final int MapAttrs_cameraMinZoomPreference = 3;

    public static final int MapAttrs_cameraTargetLat = 4;

    public static final int MapAttrs_cameraTargetLng = 5;

    public static final int MapAttrs_cameraTilt = 6;

    public static final int MapAttrs_cameraZoom = 7;

    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;

    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;

    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;

    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;

    public static final int MapAttrs_liteMode = 12;

    public static final int MapAttrs_mapType = 13;

    public static final int MapAttrs_uiCompass = 14;

    public static final int MapAttrs_uiMapToolbar = 15;

    public static final int MapAttrs_uiRotateGestures = 16;

    public static final int MapAttrs_uiScrollGestures = 17;

    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;

    public static final int MapAttrs_uiTiltGestures = 19;

    public static final int MapAttrs_uiZoomControls = 20;

    public static final int MapAttrs_uiZoomGestures = 21;

    public static final int MapAttrs_useViewLifecycle = 22;

    public static final int MapAttrs_zOrderOnTop = 23;

    private styleable() {}
  }
}
