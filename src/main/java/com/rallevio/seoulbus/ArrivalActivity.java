package com.rallevio.seoulbus;

public class ArrivalActivity extends BaseActivity {
}
