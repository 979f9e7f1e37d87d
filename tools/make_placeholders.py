#!/usr/bin/env python3
"""Writes the placeholder PNGs of the app's drawables into src/main/res/drawable.

Every drawable that the Java code sets (setImageResource, setBackgroundResource, getDrawable, the
image-loader defaults, ...) is a small PNG with one solid shape on a transparent ground: a rectangle
('rect'), a rounded rectangle ('round') or an ellipse ('oval') in one colour. Colours tell things and
a control's states apart (checked / unchecked, liked / not liked, selected / normal differ) and keep
the text drawn on them readable. Nothing else is drawn; nothing is fetched. PNGs are written with
zlib + struct only. A grey-square skeleton XML of the same name (res/drawable/NAME.xml) is
removed, so the name has one file. Drawables that only layouts use, and the state lists, are
shape / selector XML files kept beside the PNGs.

Run: python3 tools/make_placeholders.py   (from the project root or anywhere)
"""
import os
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src', 'main', 'res', 'drawable')

# name: (width, height, shape, colour 0xAARRGGBB)
GREY_OFF = 0xFFBDBDBD
AVATAR = 0xFF90A4AE
PHOTO = 0xFFCFD8DC
P = {
    # window and page backgrounds
    'activity_background': (48, 48, 'rect', 0xFFF5F5F5),
    'background_haddress': (48, 48, 'rect', 0xFFF1F8E9),
    'mycard_bg': (48, 48, 'rect', 0xFFE3F2FD),
    'bg': (48, 48, 'rect', 0xFF5C6BC0),
    'default_background': (48, 48, 'rect', 0xFF7986CB),
    'guide_page_1': (48, 48, 'rect', 0xFF42A5F5),
    'guide_page_2': (48, 48, 'rect', 0xFF66BB6A),
    'guide_page_3': (48, 48, 'rect', 0xFFFFA726),
    'travel_p': (48, 48, 'rect', 0xFF4DB6AC),
    'wtmdch_p': (48, 48, 'rect', 0xFFBA68C8),
    'dropdown_panel_selector': (48, 48, 'rect', 0xFFFFFFFF),
    # list rows: selected and normal backgrounds of the choice lists differ
    'list_item_normal': (48, 48, 'rect', 0xFFFFFFFF),
    'item_checked_bg': (48, 48, 'rect', 0xFFF5F5F5),
    'list_item_bg_normal2': (48, 48, 'rect', 0xFFBBDEFB),
    'list_item_bg_selected2': (48, 48, 'rect', 0xFFFFFFFF),
    # avatars and photos shown until the real image loads
    'avatar_default': (48, 48, 'oval', AVATAR),
    'avatar_normal': (48, 48, 'oval', AVATAR),
    'default_user': (48, 48, 'oval', AVATAR),
    'user_default_big': (48, 48, 'oval', AVATAR),
    'default_header': (48, 48, 'oval', AVATAR),
    'my_main_login': (48, 48, 'oval', AVATAR),
    'test2': (48, 48, 'oval', AVATAR),
    'ic_user': (48, 48, 'rect', 0xFFB2DFDB),
    'ic_shop': (48, 48, 'rect', 0xFFB2DFDB),
    'defalt_image_portrait': (48, 48, 'rect', PHOTO),
    'eventimg_default_big': (48, 48, 'rect', PHOTO),
    'default_photo2': (48, 48, 'rect', PHOTO),
    'icon_shake_default': (48, 48, 'rect', PHOTO),
    'order': (48, 48, 'rect', 0xFFFFCC80),
    'test_order': (48, 48, 'rect', 0xFFCE93D8),
    'location_default': (24, 24, 'oval', 0xFFE53935),
    'ic_launcher': (48, 48, 'round', 0xFF1E88E5),
    # buttons and their states
    'btn_main_1': (48, 48, 'round', 0xFF9E9E9E),
    'btn_main_8': (48, 48, 'round', 0xFFFF8A00),
    'blue_rounded_bg': (48, 48, 'round', 0xFF1E88E5),
    'no_blue_rounded_bg': (48, 48, 'round', 0xFF9E9E9E),
    'gray_button': (48, 48, 'round', 0xFF9E9E9E),
    'card_bg_01': (48, 48, 'round', 0xFFFF8A00),
    'btn_membercard_not_buy': (48, 48, 'round', 0xFF9E9E9E),
    'shape_corner_solid_green': (48, 48, 'round', 0xFF43A047),
    'shape_corner_solid_gray2': (48, 48, 'round', 0xFF9E9E9E),
    'switch_selected': (48, 24, 'round', 0xFF43A047),
    'switch_solid': (48, 24, 'round', GREY_OFF),
    'qianggb': (48, 48, 'round', 0xFFE53935),
    'yiqing': (48, 48, 'round', 0xFF9E9E9E),
    'icon_tab_default_normal': (48, 48, 'oval', 0xFF9E9E9E),
    'icon_tab_default_selected': (48, 48, 'oval', 0xFF1E88E5),
    # check marks: checked and unchecked differ
    'check_one': (24, 24, 'oval', 0xFF43A047),
    'uncheck_one': (24, 24, 'oval', 0xFFE0E0E0),
    'check_one_blue': (24, 24, 'oval', 0xFF1E88E5),
    'select_one': (24, 24, 'oval', 0xFFE0E0E0),
    'check_two': (24, 24, 'oval', 0xFF43A047),
    'select_two': (24, 24, 'oval', 0xFFE0E0E0),
    'check_three': (24, 24, 'oval', 0xFFFFA000),
    'select_three': (24, 24, 'oval', 0xFFEEEEEE),
    'ic_check_selected': (24, 24, 'oval', 0xFF43A047),
    'ic_check_offlined': (24, 24, 'oval', 0xFFE0E0E0),
    'lot_checkbox_checked': (48, 24, 'round', 0xFF43A047),
    'lot_checkbox_unchecked': (48, 24, 'round', 0xFF9E9E9E),
    # likes, favourites, comments (compound icons): on and off differ
    'icon_favorite': (24, 24, 'oval', 0xFF9E9E9E),
    'icon_favorite_selected': (24, 24, 'oval', 0xFFE53935),
    'agree_delegate_btn': (24, 24, 'oval', 0xFF9E9E9E),
    'agree_delegate_btn_active': (24, 24, 'oval', 0xFFE53935),
    'dynamic_zz': (24, 24, 'oval', 0xFF9E9E9E),
    'dynamic_yzz': (24, 24, 'oval', 0xFFE53935),
    'sports_club_good_gold': (24, 24, 'oval', 0xFFFFB300),
    'comment_icon': (24, 24, 'oval', 0xFF1E88E5),
    'close': (24, 24, 'oval', GREY_OFF),
    'female': (24, 24, 'oval', 0xFFEC407A),
    'male': (24, 24, 'oval', 0xFF42A5F5),
    # page indicators: current and other pages differ
    'd0': (12, 12, 'oval', GREY_OFF),
    'd1': (12, 12, 'oval', 0xFF1E88E5),
    'page_indicator': (12, 12, 'oval', GREY_OFF),
    'page_indicator_focused': (12, 12, 'oval', 0xFF1E88E5),
    # cards, tags, status marks (white text drawn on them stays readable)
    'member_card_bg': (48, 48, 'round', 0xFF1E88E5),
    'member_card_read_bg': (48, 48, 'round', 0xFF9E9E9E),
    'sold_out_tag': (48, 20, 'round', 0xFFE53935),
    'geton_check_status': (48, 24, 'round', 0xFF1E88E5),
    'geton_receive_status': (48, 24, 'round', 0xFF43A047),
    'ellipse_blue': (48, 24, 'round', 0xFF42A5F5),
    'ellipse_gray': (48, 24, 'round', 0xFF9E9E9E),
    'four_corners_white': (48, 48, 'round', 0xFFFFFFFF),
    'label_item_bg': (48, 24, 'round', 0xFFE3F2FD),
    'bg_breadcrumb': (48, 48, 'rect', 0xFFE8F5E9),
    'bg_member_book_slot': (48, 48, 'round', 0xFFE8F5E9),
    'bg_slot_expired': (48, 48, 'round', GREY_OFF),
    'current_date_bg': (48, 48, 'round', 0xFF43A047),
    'sidebar_bk': (24, 48, 'rect', 0x66000000),
    # message covers: type backgrounds, the icon on them, the read state
    'gray_bg': (48, 48, 'rect', 0xFFE0E0E0),
    'icon_hd_bg': (48, 48, 'rect', 0xFFFFA726),
    'icon_xt_bg': (48, 48, 'rect', 0xFF42A5F5),
    'icon_yhq_bg': (48, 48, 'rect', 0xFFEF5350),
    'icon_huodong': (32, 32, 'oval', 0xFFFFFFFF),
    'icon_xitong': (32, 32, 'oval', 0xFFFFFFFF),
    'icon_youhuiquan': (32, 32, 'oval', 0xFFFFFFFF),
    # search categories
    'fl_place': (24, 24, 'oval', 0xFF26A69A),
    'fl_category': (24, 24, 'oval', 0xFF42A5F5),
    'fl_city': (24, 24, 'oval', 0xFF7E57C2),
    'fl_competition': (24, 24, 'oval', 0xFFFF7043),
    'fl_news': (24, 24, 'oval', 0xFF8D6E63),
    'category_paimai': (24, 24, 'oval', 0xFFEC407A),
    # venue facilities
    'icon_wang_luo': (24, 24, 'round', 0xFF42A5F5),
    'icon_mai_pin': (24, 24, 'round', 0xFFFF7043),
    'icon_ting_che': (24, 24, 'round', 0xFF5C6BC0),
    'icon_xiu_xi_qu': (24, 24, 'round', 0xFF66BB6A),
    'icon_kong_tiao': (24, 24, 'round', 0xFF26C6DA),
    'icon_zu_lin': (24, 24, 'round', 0xFFFFA726),
    'icon_lin_yu': (24, 24, 'round', 0xFF29B6F6),
    'icon_chu_wu_gui': (24, 24, 'round', 0xFF8D6E63),
    # my-tab menu
    'my_collection': (48, 48, 'oval', 0xFFFFA726),
    'my_comment': (48, 48, 'oval', 0xFF42A5F5),
    'my_game': (48, 48, 'oval', 0xFF66BB6A),
    'my_share': (48, 48, 'oval', 0xFFEF5350),
}

# sports-type grid icons, one colour each (ic_sports_type_16 is the "all" cell)
SPORT_COLOURS = [0xFF2E7D32, 0xFFE65100, 0xFF0277BD, 0xFF00897B, 0xFF827717, 0xFFC62828, 0xFF1B5E20,
                 0xFF6D4C41, 0xFFAD1457, 0xFF3949AB, 0xFF8E24AA, 0xFF5D4037, 0xFF00695C, 0xFF4527A0,
                 0xFF283593, 0xFF455A64]
for i, c in enumerate(SPORT_COLOURS):
    P['ic_sports_type_%d' % (i + 1)] = (48, 48, 'oval', c)

# sport tabs of the venue page: grey when not chosen, the sport's colour when chosen
SPORT_TABS = {'zuqiu': 0xFF2E7D32, 'lanqiu': 0xFFE65100, 'yumaoqiu': 0xFF00897B, 'yumaoqiu_2': 0xFF26A69A,
              'wangqiu': 0xFF827717, 'paiqiu': 0xFF3949AB, 'bingpangqiu': 0xFFC62828, 'piliqiu': 0xFF6A1B9A,
              'shouqiu': 0xFF0277BD, 'luoqiu': 0xFF1B5E20, 'chuiqiu': 0xFF5D4037, 'lingqiu': 0xFF00695C,
              'zhixingqiu': 0xFF4527A0, 'quanji': 0xFFAD1457}
for k, c in SPORT_TABS.items():
    P['icon_%s' % k] = (48, 48, 'oval', 0xFF9E9E9E)
    P['icon_%s_selected' % k] = (48, 48, 'oval', c)


def inside(shape, x, y, w, h):
    cx, cy = x + 0.5, y + 0.5
    if shape == 'rect':
        return True
    if shape == 'oval':
        rx, ry = w / 2.0, h / 2.0
        return ((cx - rx) / rx) ** 2 + ((cy - ry) / ry) ** 2 <= 1.0
    r = min(w, h) / 4.0  # rounded rectangle
    dx = max(r - cx, 0, cx - (w - r))
    dy = max(r - cy, 0, cy - (h - r))
    return dx * dx + dy * dy <= r * r


def png(w, h, shape, argb):
    a, r, g, b = (argb >> 24) & 255, (argb >> 16) & 255, (argb >> 8) & 255, argb & 255
    on, off = bytes((r, g, b, a)), bytes(4)
    raw = b''.join(b'\x00' + b''.join(on if inside(shape, x, y, w, h) else off for x in range(w))
                   for y in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# the grey square of a skeleton drawable nobody has made yet
SKELETON_MARK = '<solid android:color="#FF9E9E9E" />'


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, (w, h, shape, colour) in sorted(P.items()):
        skeleton = os.path.join(OUT, name + '.xml')
        if os.path.exists(skeleton):
            if SKELETON_MARK not in open(skeleton, encoding='utf-8').read():
                print('kept hand-written %s.xml, no PNG for it' % name)
                continue
            os.remove(skeleton)
        with open(os.path.join(OUT, name + '.png'), 'wb') as f:
            f.write(png(w, h, shape, colour))
    print('%d PNGs written to %s' % (len(P), OUT))


if __name__ == '__main__':
    main()
