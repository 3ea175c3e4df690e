package com.melvalia.icon;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.melvalia.icon.entity.AppInfo;
import com.melvalia.icon.view.LinkBoardView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppRepository;
import app.util.IconUtils;
import base.BaseActivity;

/** LianLianKan: link pairs of the installed apps' icons. */
public class LianLianKanActivity extends BaseActivity {

    public LinkBoardView board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_lian_kan);
        board = findViewById(R.id.llk_board);
        List<Bitmap> icons = new ArrayList<>();
        for (AppInfo app : AppRepository.getInstance(this).getAppList()) {
            // Takes at most PAIRS icons, in list order; with fewer apps the board gets fewer
            // icons.
            if (icons.size() == LinkBoardView.PAIRS) break;
            // The board is given bitmaps, not the apps' drawables.
            icons.add(IconUtils.drawableToBitmap(app.getAppIcon()));
        }
        board.start(icons);
    }
}
