{
	"max_event": 10,
	"ads": [
		{ "name": "startapp", "type": 1, "banner_id": "startapp-banner", "interstitial_id": "startapp-full", "banner_active": 0, "interstitial_active": 0 },
		{ "name": "appnext", "type": 1, "banner_id": "appnext-banner", "interstitial_id": "appnext-full", "banner_active": 2, "interstitial_active": 1 },
		{ "name": "facebook", "type": 1, "banner_id": "facebook-banner", "interstitial_id": "facebook-full", "banner_active": 1, "interstitial_active": 2 }
	],
	"notify": { "type": -1 },
	"update": { "title": "New Version Update", "message": "Please update new version", "version": "1.0", "url": "market://details?id=com.teldevo.minemaps" },
	"campaign": [
		{ "name": "Block Builder", "url": "market://details?id=com.example.blockbuilder", "icon": "campaign/blocks.png", "activate": 0 },
		{ "name": "Skin Studio", "url": "market://details?id=com.example.skinstudio", "icon": "campaign/skins.png", "activate": 0 }
	]
}
